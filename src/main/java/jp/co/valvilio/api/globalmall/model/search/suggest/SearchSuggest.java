/*
 * Ties the typed input to the suggestions made for it. The suggestion list starts empty, and
 * setSuggestions replaces it outright, so a list taken earlier from the getter no longer belongs
 * to the model.
 */
package jp.co.valvilio.api.globalmall.model.search.suggest;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword suggestions for an input.
 */
public class SearchSuggest {
    private String input;
    private List<Suggestions> suggestions = new ArrayList<>();

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public List<Suggestions> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<Suggestions> suggestions) {
        this.suggestions = suggestions;
    }
}
