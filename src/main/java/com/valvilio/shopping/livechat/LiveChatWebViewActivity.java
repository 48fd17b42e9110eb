package com.valvilio.shopping.livechat;

import com.valvilio.shopping.webview.WebViewActivity;

/**
 * A separate WebViewActivity subclass used for Live Chat.
 */
public class LiveChatWebViewActivity extends WebViewActivity {

}
