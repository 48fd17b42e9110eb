/*
 * Wraps the "getCart" basket service, which needs a session. The given request model is encoded by
 * the base class's Gson default, a fixed filter is attached, and the reply decodes into a cart
 * model.
 */
package jp.co.valvilio.api.ichiba.io.basket;

import jp.co.valvilio.api.ichiba.model.basket.CartResponseModel;
import jp.co.valvilio.api.ichiba.model.basket.GetCartRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCartService extends BasketService.BasketServiceImpl<GetCartRequestModel, CartResponseModel> {

    public GetCartService(GetCartRequestModel request) {
        super(request);
    }

    @Override
    protected Class<CartResponseModel> getResponseDataClass() {
        return CartResponseModel.class;
    }


    @Override
    protected JSONObject getFilter() throws JSONException {
        // toRequestJson places this object under "filter" to list the nested models the service
        // should leave out; a new object is parsed on every call.
        return new JSONObject("{\"exclude\" : [\"ShopModel.ShopDbModel\", \"ShopModel.ShopEccModel\", \"ShopModel.HolidayModel\", \"ShopModel.ShopStaffModel\",\"ShopModel.ShopStyleModel\",\"ItemModel.ItemAsurakuModel\",\"ItemModel.ItemInventoryModel\",\"ItemModel.ItemPointModel\",\"ItemModel.ItemTimeSaleModel\"]}");
    }

    @Override
    public boolean isSessionRequired() {
        return true;
    }

    @Override
    public String getServiceName() {
        return "getCart";
    }
}
