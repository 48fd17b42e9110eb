package com.valvilio.shopping.memberservice;

import com.valvilio.shopping.common.async.AsyncRequest;

import jp.co.valvilio.api.globalmall.model.GMGetNameResult;
import jp.co.valvilio.api.globalmall.model.PointsGetResult;
import jp.co.valvilio.api.globalmall.model.TokenResult;

/**
 * Service for requesting data of a registered member.
 */
public interface MemberRequestService<T extends TokenResult, P extends PointsGetResult> {

    /**
     * Request for the members first and last name.
     *
     * @return A request result handler for the AsyncRequest containing the request result.
     */
    AsyncRequest<GMGetNameResult> requestMemberName(String memberId);

    /**
     * Request for the members points.
     *
     * @return A request result handler for the AsyncRequest containing the request result.
     */
    AsyncRequest<P> requestPoints(String memberId);
}
