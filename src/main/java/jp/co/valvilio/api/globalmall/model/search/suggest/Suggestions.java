/*
 * Couples a keyword with its genres. The genre list starts empty, so getGenres returns an empty
 * list rather than null unless setGenres stored null.
 */
package jp.co.valvilio.api.globalmall.model.search.suggest;

import java.util.ArrayList;
import java.util.List;

/**
 * One suggested keyword and the genres it belongs to.
 */
public class Suggestions {
    private String keyword;
    private List<Genre> genres = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }
}
