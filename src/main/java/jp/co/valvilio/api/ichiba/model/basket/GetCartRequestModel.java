package jp.co.valvilio.api.ichiba.model.basket;

import java.io.Serializable;

/**
 * The request data of the basket's getCart service; the cart is named by the header.
 */
public class GetCartRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
