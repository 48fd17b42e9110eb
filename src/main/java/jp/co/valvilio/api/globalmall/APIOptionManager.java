/*
 * Singleton holding the API environment name read from default shared preferences; initialize must
 * run before getAPIOption, which otherwise throws.
 */
package jp.co.valvilio.api.globalmall;

import android.content.Context;
import android.preference.PreferenceManager;

public enum APIOptionManager {
    INSTNACE;

    String optionName;

    public final APIOption getAPIOption() {
        if (optionName == null) {
            throw new IllegalArgumentException(APIOptionManager.class.getSimpleName() + " is not initialized");
        }
        return APIOption.fromName(optionName);
    }

    public final void initialize(Context context) {
        // Stores the raw name under APIOption.KEY, defaulting to "PRO"; fromName maps unknown
        // names to PRO later.
        optionName = PreferenceManager.getDefaultSharedPreferences(context).getString(APIOption.KEY, APIOption.PRO.name());
    }
}
