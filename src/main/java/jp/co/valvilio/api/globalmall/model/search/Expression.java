package jp.co.valvilio.api.globalmall.model.search;

/**
 * A part of a search filter query; its text is the query syntax.
 */
public abstract class Expression {
    @Override
    public abstract String toString();
}
