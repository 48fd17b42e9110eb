package jp.co.valvilio.api.globalmall.model.search;

/**
 * The name of {@link SearchInflatable} used by the browse-history models.
 */
public interface GMSearchInflatable extends SearchInflatable {
}
