package com.valvilio.shopping.repository

/**
 * Wrapper for a content that has a loading status and may also have data
 *
 * @param[T] type of the cached data
 */
class Resource<T>
constructor(status: Status, data: T?, message: String?) {
    val status: Status
    val data: T?
    val message: String?

    init {
        this.status = status
        this.data = data
        this.message = message
    }

    /**
     * Instances are equal only when the class matches exactly and status, message and data are all
     * equal.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }

        if (`object` == null || javaClass != `object`.javaClass) {
            return false
        }

        val resource = `object` as Resource<*>

        if (status != resource.status) {
            return false
        }

        return if (message != resource.message) {
            false
        } else data == resource.data

    }

    /**
     * Kept consistent with equals. Null message or data contribute 0.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource{" + "status=" + status + ", message='" + message + '\'' + ", data=" + data + '}'
    }

    companion object {

        /**
         * @param[data] Loading data package
         * @param[T] Any data type being provided
         * @return [Resource] generic resource containing object of T type and success status
         */
        fun <T> success(data: T?): Resource<T> {
            // A success result carries no message. The data may be null.
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * @param[msg] Error message if needed
         * @param[T] Any data type being expected
         * @return [Resource] generic resource containing object of T type and error status
         */
        fun <T> error(msg: String): Resource<T> {
            // An error result carries no data, only the message.
            return Resource(Status.ERROR, null, msg)
        }
    }
}
