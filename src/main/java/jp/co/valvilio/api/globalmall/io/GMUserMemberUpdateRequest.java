/*
 * Updates a member's profile with an OAuth2-authenticated POST and maps the JSON reply to a
 * GMUserMemberUpdateResult with Gson. Callers set the public profile fields on the Builder before
 * build, which copies them into post parameters prefixed with pr_. Gender and nickname are sent
 * only when set.
 */
package jp.co.valvilio.api.globalmall.io;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMUserMemberUpdateResult;
import jp.co.valvilio.api.globalmall.utils.GMHeaderUtils;

import org.json.JSONException;

public class GMUserMemberUpdateRequest extends BaseRequest {

  private GMUserMemberUpdateRequest(Settings settings, Response.Listener<GMUserMemberUpdateResult> listener, Response.ErrorListener errorListener) {
    super(settings, listener, errorListener);
  }

  @Override
  protected Object parseResponse(String response) throws JsonSyntaxException, JSONException, VolleyError {
    // The whole reply is mapped directly, with no status check first.
    return new Gson().fromJson(response, GMUserMemberUpdateResult.class);
  }

  public static class Builder extends GMRequestBuilder<GMUserMemberUpdateRequest.Builder> {
    private final String mallId;

    private String username;
    private String password;
    public String email;
    public String lastName;
    public String firstName;
    public String birthYear;
    public String birthMonth;
    public String birthDay;
    public int gender;
    /**
     * An int cannot be null, so genderSet marks whether gender holds a chosen value; gender is 0
     * until assigned.
     */
    public boolean genderSet = false;
    public String nickname;
    private final String accessToken;

    public Builder(String accessToken, String mallId) {
      // A null token becomes "", so the value passed is "OAuth2 " rather than one containing
      // "null".
      if (accessToken == null) {
        this.accessToken = "";
      } else {
        this.accessToken = accessToken;
      }
      this.mallId = mallId;
    }

    public GMUserMemberUpdateRequest build(Response.Listener<GMUserMemberUpdateResult> listener,
                                           Response.ErrorListener errorListener) {
      final String url = buildUrl("engine/api/GlobalMemberInformation/Update");
      final Settings settings = GMHeaderUtils.createSettings(Request.Method.POST, url, "OAuth2 " + this.accessToken);

      // These fields are passed as they stand, null included.
      settings.setPostParam("username", username);
      settings.setPostParam("password", password);
      settings.setPostParam("pr_email", email);
      settings.setPostParam("pr_last_name", lastName);
      settings.setPostParam("pr_first_name", firstName);
      settings.setPostParam("mallId", this.mallId);
      settings.setPostParam("pr_dob_yyyy", birthYear);
      settings.setPostParam("pr_dob_mm", birthMonth);
      settings.setPostParam("pr_dob_dd", birthDay);
      // Example: gender = 2 with genderSet true posts pr_gender "2"; with genderSet false nothing
      // is sent, even if gender was assigned.
      if (genderSet) {
        settings.setPostParam("pr_gender", String.valueOf(gender));
      }
      // A null or empty nickname is left out of the request.
      if (!TextUtils.isEmpty(nickname)) {
        settings.setPostParam("pr_nickname", this.nickname);
      }

      return new GMUserMemberUpdateRequest(settings, listener, errorListener);
    }


  }


}
