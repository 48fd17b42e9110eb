/*
 * Shows a full-screen restriction dialog whose content comes from a GMRuleComponentDefinition
 * passed as a Parcelable argument. A static entry point (showIfRequired, or show for a given
 * definition) packs the definition into the arguments, onCreate reads it back, and onCreateView
 * fills the title, an HTML message and two option tabs from it. Clicks on the tabs or the close
 * button, and a cancel, are reported to the host activity through AgeConfirmationListener. That
 * listener is picked up in onAttach only if the activity implements it. Each show also records a
 * page view.
 */
package com.valvilio.shopping.productdetail.restrictions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.ui.ViewUtils;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.GMRuleComponentDefinition;
import jp.co.valvilio.api.globalmall.model.GMRuleComponentDefinitionOption;

public class AgeConfirmationDialog extends DialogFragment {

  @BindView(com.valvilio.shopping.R.id.title) TextView titleView;
  @BindView(com.valvilio.shopping.R.id.message) WebView messageView;
  @BindView(com.valvilio.shopping.R.id.tab1) RelativeLayout tab1;
  @BindView(com.valvilio.shopping.R.id.tab2) RelativeLayout tab2;
  @BindView(com.valvilio.shopping.R.id.tab1_title) TextView tabTitle1;
  @BindView(com.valvilio.shopping.R.id.tab2_title) TextView tabTitle2;

  /**
   * Null when the host activity does not implement AgeConfirmationListener; every callback site
   * checks for that.
   */
  private AgeConfirmationListener listener;
  private GMRuleComponentDefinition ruleComponentDefinition;

  public interface AgeConfirmationListener {
    void onClose();

    void onReferralPage();

    void onRakutenTop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);

    // Arguments must hold the definition under "rule_component_definition", as both static show
    // methods set; without arguments this line throws.
    Bundle arguments = getArguments();
    ruleComponentDefinition =
        (GMRuleComponentDefinition) arguments.getParcelable("rule_component_definition");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =
        inflater
            .inflate(R.layout.fragment_restriction_verification_dlg, container, false);

    ButterKnife.bind(this, view);

    // Title and message are taken from the "value" entry of their maps; the message is HTML and is
    // loaded into the WebView below.
    String title = ruleComponentDefinition.getTitle().get("value");
    String message = ruleComponentDefinition.getContents().get("value");
    // Requires at least two options, or this throws ArrayIndexOutOfBoundsException. Each label is
    // read from the "value" key.
    String tabTitle1 = ruleComponentDefinition.getOptions()[0].getName().get("value");
    String tabTitle2 = ruleComponentDefinition.getOptions()[1].getName().get("value");

    titleView.setText(title);
    // The WebView gets a larger default font, UTF-8 text and a single-column layout before the
    // content is loaded, so these settings apply to that load.
    messageView.getSettings()
        .setDefaultFontSize(getResources().getInteger(R.integer.webview_large_font_size));
    messageView.getSettings().setDefaultTextEncodingName("utf-8");
    messageView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    ViewUtils.INSTANCE.loadContent(messageView, message, ViewUtils.ScreenType.HTML_DISPLAY_CONTENTS);
    this.tabTitle1.setText(tabTitle1);
    this.tabTitle2.setText(tabTitle2);

    return view;
  }

  @OnClick(com.valvilio.shopping.R.id.close)
  public void closeBtnOnClicked(View v) {
    // The listener is told first, then the dialog is dismissed even when no listener is attached.
    if (listener != null) {
      listener.onClose();
    }
    dismiss();
  }

  @OnClick(com.valvilio.shopping.R.id.tab1)
  public void tab1OnClicked(View v) {
    // Tab 1 runs the action of option 0: REFERAL_PAGE or RAKUTEN_TOP calls the matching listener
    // method and dismisses; any other action, or no listener, leaves the dialog open.
    GMRuleComponentDefinitionOption.Action action = ruleComponentDefinition.getOptions()[0].getAction();
    if (action == GMRuleComponentDefinitionOption.Action.REFERAL_PAGE) {
      if (listener != null) {
        listener.onReferralPage();
        dismiss();
      }
    } else if (action == GMRuleComponentDefinitionOption.Action.RAKUTEN_TOP) {
      if (listener != null) {
        listener.onRakutenTop();
        dismiss();
      }
    }
  }

  @OnClick(com.valvilio.shopping.R.id.tab2)
  public void tab2OnClicked(View v) {
    // Same dispatch as tab1OnClicked, using option 1.
    GMRuleComponentDefinitionOption.Action action = ruleComponentDefinition.getOptions()[1].getAction();
    if (action == GMRuleComponentDefinitionOption.Action.REFERAL_PAGE) {
      if (listener != null) {
        listener.onReferralPage();
        dismiss();
      }
    } else if (action == GMRuleComponentDefinitionOption.Action.RAKUTEN_TOP) {
      if (listener != null) {
        listener.onRakutenTop();
        dismiss();
      }
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // A cancel, such as a back press, reports onClose and dismisses only when a listener is
    // present.
    if (listener != null) {
      listener.onClose();
      dismiss();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    if (activity instanceof AgeConfirmationListener) {
      listener = (AgeConfirmationListener) activity;
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment with commitAllowingStateLoss, so showing does not throw after the activity
    // has saved its state, though the transaction may then be lost on restore.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
    // Tracking Full-screen: Age block.
    RATService rat = RATService.INSTANCE;
    RATService.trackPageView(RATService.PageGroup.SHOP, "product-detail_full-screen_restricted-product-verification");
  }

  public static boolean showIfRequired(BaseActivity activity, GMRule gmRule) {
    // Once this session flag is set, a ONCE_PER_SESSION rule no longer shows the dialog.
    boolean restrictionConfirmed = App.get().getUserSession().restrictionConfirmed;

    // Shows for ALWAYS and DEFAULT regardless of the session flag, and for ONCE_PER_SESSION only
    // while the flag is false; a null rule, a null placeholder or any other frequency gives false.
    // For example, ONCE_PER_SESSION with restrictionConfirmed true returns false and shows
    // nothing.
    boolean shouldShowDialog =
        gmRule != null && gmRule.getProductPlaceHolder() != null
            && (gmRule.getFrequency() == GMRule.Frequency.ALWAYS
                || gmRule.getFrequency() == GMRule.Frequency.DEFAULT
                || gmRule.getFrequency() == GMRule.Frequency.ONCE_PER_SESSION && !restrictionConfirmed);

    if (shouldShowDialog) {
      GMRuleComponentDefinition ruleComponentDefinition = gmRule.getProductPlaceHolder();
      if (null != ruleComponentDefinition) {
        AgeConfirmationDialog dialog = new AgeConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rule_component_definition", ruleComponentDefinition);
        dialog.setArguments(bundle);
        // onCreate calls setStyle again with a no-title theme, so that later call sets the theme
        // in use.
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(activity.getSupportFragmentManager(), "overlay_dialog");
      }
      // True tells the caller the dialog was shown.
      return true;
    } else {
      return false;
    }
  }

  /** Shows the dialog for the given placeholder page (the old search result screen's form). */
  public static void show(BaseActivity activity, GMRuleComponentDefinition ruleComponentDefinition) {
    // Unlike showIfRequired, no frequency or session check is made here.
    AgeConfirmationDialog dialog = new AgeConfirmationDialog();
    Bundle bundle = new Bundle();
    bundle.putParcelable("rule_component_definition", ruleComponentDefinition);
    dialog.setArguments(bundle);
    dialog.setStyle(STYLE_NO_TITLE, 0);
    dialog.show(activity.getSupportFragmentManager(), "overlay_dialog");
  }
}
