/*
 * Checks rules that the globalmall models rely on. A JSON list that is missing differs from an
 * empty one in equals. Models that go through a Parcel equal the originals. Cookie replacement
 * leaves other cookies alone. Amounts read back unchanged under a locale whose digits are not
 * ASCII.
 */
package jp.co.valvilio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.webkit.CookieManager;

import com.google.gson.Gson;

import java.util.Locale;

import jp.co.valvilio.api.globalmall.model.GMCard;
import jp.co.valvilio.api.globalmall.model.GMPaymentRequestModel;
import jp.co.valvilio.api.globalmall.model.GMRateSchedule;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopInstallment;
import jp.co.valvilio.api.globalmall.model.WebSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that the models' compares, parcels, sent amounts and kept cookies rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRulesTest {

    @Test
    public void modelsWhoseJsonLacksAListCompareWithoutFailing() {
        Gson gson = new Gson();
        // Gson leaves a field missing from the JSON as null, so "bare" has null addresses while
        // "withAddresses" has an empty list.
        GMShop bare = gson.fromJson("{\"shopId\":\"1\"}", GMShop.class);
        GMShop withAddresses = gson.fromJson("{\"shopId\":\"1\",\"addresses\":[]}", GMShop.class);
        assertTrue(bare.equals(gson.fromJson("{\"shopId\":\"1\"}", GMShop.class)));
        // Null and empty lists compare unequal in both directions, and comparing a null list must
        // not throw.
        assertFalse(bare.equals(withAddresses));
        assertFalse(withAddresses.equals(bare));

        GMShopInstallment noBanks = gson.fromJson("{\"term\":3}", GMShopInstallment.class);
        assertTrue(noBanks.equals(gson.fromJson("{\"term\":3}", GMShopInstallment.class)));
        assertFalse(noBanks.equals(gson.fromJson("{\"term\":3,\"issuerBanks\":[]}", GMShopInstallment.class)));

        // With no fees in the JSON, getAllFees gives an empty array, not null.
        assertEquals(0, gson.fromJson("{\"rateType\":\"flat\"}", GMRateSchedule.class).getAllFees().length);
    }

    @Test
    public void replacingACookieKeepsEveryOtherCookie() {
        CookieManager cookies = CookieManager.getInstance();
        String cart = "https://global.shop-jp.example/cart/cartInfo.xhtml";
        cookies.setCookie("https://other.example/", "seen=1");
        cookies.setCookie(cart, "xb=old");
        // Only the xb cookie for the cart URL changes; the cookie stored for other.example must
        // survive.
        WebSession.replaceOrAddCookie(cookies, cart, "xb", "new");
        assertEquals("seen=1", cookies.getCookie("https://other.example/"));
        assertEquals("new", WebSession.getCookieValue(cookies, cart, "xb"));
    }

    @Test
    public void modelsEqualTheirCopiesMadeThroughAParcel() {
        GMShopInstallment installment = new Gson().fromJson("{\"term\":3,\"interestRate\":12.50,"
                + "\"maxPaymentAmount\":999.99,\"issuerBanks\":[{\"bankId\":\"b1\",\"name\":\"Bank\"}]}", GMShopInstallment.class);
        Parcel parcel = Parcel.obtain();
        installment.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the start of what was just written.
        parcel.setDataPosition(0);
        assertEquals(installment, GMShopInstallment.CREATOR.createFromParcel(parcel));

        GMRateSchedule schedule = new Gson().fromJson("{\"rateType\":\"flat\",\"unit\":{}}", GMRateSchedule.class);
        // The same parcel is reused; rewinding before writing overwrites the installment data.
        parcel.setDataPosition(0);
        schedule.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(schedule, GMRateSchedule.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void paymentAmountsAreWrittenInAsciiDigitsInAnyLocale() {
        Locale before = Locale.getDefault();
        // ar-EG formats numbers with Arabic-Indic digits by default, so amounts must read back the
        // same under that locale.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            GMPaymentRequestModel payment = new GMPaymentRequestModel();
            payment.setGrossAmount(1234.5);
            assertEquals(1234.5, payment.getGrossAmount(), 0);
            GMCard card = new GMCard();
            card.setAmount(12.5);
            assertEquals(12.5, card.getAmount(), 0);
        } finally {
            // The default locale is process-wide; restoring it keeps later tests from running in
            // ar-EG.
            Locale.setDefault(before);
        }
    }
}
