@file:JvmName("StringUtilsKt")

package com.valvilio.shopping.common

/**
 * Removes the script element that references [jsUrl].
 */
fun String.removeJs(jsUrl: String): String {

    // Only the first occurrence of jsUrl is handled.
    val scriptUrlIndex = indexOf(jsUrl)

    if (scriptUrlIndex >= 0) {
        val textBeforeScriptUrl = substring(0, scriptUrlIndex)
        val textFromUrlToEnd = substring(scriptUrlIndex, length)

        val scriptUrlStartTagIndex = textBeforeScriptUrl.lastIndexOf("<script")
        val scriptEndTagLength = "</script>".length
        val scriptUrlEndTagIndex = textFromUrlToEnd.indexOf("</script>")

        val nextEndTagIndex = scriptUrlIndex + scriptUrlEndTagIndex + scriptEndTagLength

        // Removes from the last "<script" before the URL through the next "</script>": "a<script
        // src=x.js></script>b" gives "ab". Without either tag the text is returned unchanged.
        return when {
            scriptUrlStartTagIndex >= 0 && scriptUrlEndTagIndex > 0 -> removeRange(scriptUrlStartTagIndex, nextEndTagIndex)
            else -> this
        }

    } else {
        return this
    }
}

/**
 * Adds a script element that loads [jsUrl] to [html]: before "</body>" when there is one, else at
 * the end.
 */
fun appendScript(html: String, jsUrl: String): String {
    val script = "<script type=\"text/javascript\" src=\"$jsUrl\"></script>"
    val bodyEndIndex = html.lastIndexOf("</body>")
    return if (bodyEndIndex >= 0) html.substring(0, bodyEndIndex) + script + html.substring(bodyEndIndex)
    else html + script
}
