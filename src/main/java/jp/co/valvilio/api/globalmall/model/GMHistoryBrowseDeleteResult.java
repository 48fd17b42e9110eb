package jp.co.valvilio.api.globalmall.model;

/**
 * The answer to a browsing-history deletion, which carries no data.
 */
public class GMHistoryBrowseDeleteResult {
}
