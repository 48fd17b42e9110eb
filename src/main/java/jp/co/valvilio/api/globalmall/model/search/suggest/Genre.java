/*
 * Pairs a numeric genre id with its display name; until they are set, the id is 0 and the name is
 * null.
 */
package jp.co.valvilio.api.globalmall.model.search.suggest;

/**
 * A genre (category) of a suggested keyword.
 */
public class Genre {
    private int genreId;
    private String genreName;

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
}
