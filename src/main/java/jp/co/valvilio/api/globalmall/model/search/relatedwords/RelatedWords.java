/*
 * Keeps related words in a list that starts empty; setRelatedWords replaces the list itself and
 * may store null.
 */
package jp.co.valvilio.api.globalmall.model.search.relatedwords;

import java.util.ArrayList;
import java.util.List;

/**
 * The words related to a search keyword.
 */
public class RelatedWords {
    private List<String> relatedWords = new ArrayList<>();

    public List<String> getRelatedWords() {
        return relatedWords;
    }

    public void setRelatedWords(List<String> relatedWords) {
        this.relatedWords = relatedWords;
    }
}
