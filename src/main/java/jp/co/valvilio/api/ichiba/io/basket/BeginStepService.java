/*
 * Wraps the "beginStep" basket service, which needs a session, sends no request body and decodes
 * its reply into a session-key model.
 */
package jp.co.valvilio.api.ichiba.io.basket;

import jp.co.valvilio.api.ichiba.model.basket.SessionKeyResponseModel;

public class BeginStepService extends BasketService.BasketServiceImpl<Object, SessionKeyResponseModel> {

    protected BeginStepService() {
        // With a null request, toRequestJson leaves out the "request" key entirely.
        super(null);
    }

    @Override
    protected Class<SessionKeyResponseModel> getResponseDataClass() {
        return SessionKeyResponseModel.class;
    }

    @Override
    public boolean isSessionRequired() {
        return true;
    }

    @Override
    public String getServiceName() {
        return "beginStep";
    }
}
