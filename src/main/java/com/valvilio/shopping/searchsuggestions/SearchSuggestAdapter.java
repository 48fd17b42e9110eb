/*
 * Shows search suggestions from a cursor as single-line rows and refreshes the suggestion table
 * from network suggestion results. onResponse turns a result into at most five keyword rows: the
 * first suggestion can be expanded into "keyword / genre" variants, and each text's genre is
 * recorded in the shared static map. It then replaces the provider's table with these rows.
 * bindView draws each row in gray with the currently typed text in black. Error responses do
 * nothing.
 */
package com.valvilio.shopping.searchsuggestions;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.searchsuggestions.provider.SearchSuggestionProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.search.model.SearchSuggestion;
import jp.co.valvilio.api.search.model.SearchSuggestionResult;

public class SearchSuggestAdapter extends CursorAdapter implements Response.Listener,
        Response.ErrorListener {
    private EditText searchEditText;
    private int layoutResId;
    private Context context;

    /**
     * Maps each suggestion text built in onResponse to its genre, or to null for a plain keyword.
     * The map is static, so every adapter shares it, and this class only ever adds entries to it.
     */
    public static HashMap<String, RakutenCategory> keywordCategories = new HashMap<>();

    public SearchSuggestAdapter(EditText view, Context c) {
        super(c, null, 0);
        layoutResId = android.R.layout.simple_list_item_1;
        this.context = c;
        this.searchEditText = view;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        int keywordIndex = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        if (cursor != null && cursor.getCount() > 0) {
            String keyword = cursor.getString(keywordIndex);
            Holder holder = Holder.from(view);

            // Gray is the base color; the spans below turn only the matched parts black.
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray));
            TextView textView = holder.textView;
            String input = searchEditText.getText().toString();
            // Highlight every case-insensitive occurrence of the typed text
            SpannableString highlighted = new SpannableString(keyword);
            // Pattern.quote makes the typed text match literally, so a dot matches only a dot.
            // Typing "sho" against "Shoes shop" colors the ranges 0–3 and 6–9 black.
            Matcher matcher = Pattern.compile(Pattern.quote(input), Pattern.CASE_INSENSITIVE).matcher(highlighted);
            while (matcher.find()) {
                highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), matcher.start(), matcher.end(), 0);
            }
            textView.setText(highlighted);
            holder.textView.setSingleLine();
            holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }


    @Override
    public final void onErrorResponse(VolleyError error) {

    }

    @Override
    public final void onResponse(Object searchSuggestionResult) {

        SearchSuggestionResult result = (SearchSuggestionResult) searchSuggestionResult;
        List<SearchSuggestion> suggestionResults = new ArrayList<>();
        List<String> resultKeywords = new ArrayList<>();
        ContentValues[] cv;

        // A null result leaves the list empty, so cv has length 0 and the list is cleared below.
        if (result != null) {
            suggestionResults = result.getSuggestions();
        }

        ContentResolver cr = context.getContentResolver();
        // Caps the rows at five, or fewer if there are fewer suggestions.
        if (suggestionResults.size() >= 5) {
            cv = new ContentValues[5];
        } else {
            cv = new ContentValues[suggestionResults.size()];
        }


        List<ContentValues> contentValueList = new ArrayList<>();

        for (int i = 0; i < cv.length; i++) {
            if (i == 0) {
                // The first suggestion is also offered within up to two of its genres
                SearchSuggestion firstSuggestion = suggestionResults.get(0);
                String firstKeyword = firstSuggestion.getKeyword();
                resultKeywords.add(firstKeyword);
                keywordCategories.put(firstKeyword, null);
                // Adds at most two genre variants of the first keyword. With three suggestions and
                // a first suggestion that has two genres, resultKeywords becomes [k0, k0 / g1, k0
                // / g2, k1, k2].
                for (int j = 0; j < firstSuggestion.getGenres().size() && j < 2; j++) {
                    String category = firstSuggestion.getGenres().get(j).getGenreName();
                    // Concatenation turns the genre id into a string for RakutenCategory.
                    String categoryId = "" + firstSuggestion.getGenres().get(j).getGenreId();
                    String categoryKeyword = firstKeyword + " / " + category;
                    resultKeywords.add(categoryKeyword);
                    RakutenCategory rakutenCategory = new RakutenCategory(category, categoryId);
                    keywordCategories.put(categoryKeyword, rakutenCategory);
                }
            } else {
                // Stops adding keywords once five texts are collected, because the genre variants
                // already took some of the slots.
                if (resultKeywords.size() < 5) {
                    resultKeywords.add(suggestionResults.get(i).getKeyword());
                    keywordCategories.put(suggestionResults.get(i).getKeyword(), null);
                }
            }

        }


        // Writes only the first cv.length texts. In the three-suggestion example above, the rows
        // are k0 and its two genre variants, while k1 and k2 are kept only in keywordCategories.
        for (int i = 0; i < cv.length; i++) {
            ContentValues cval = new ContentValues();
            cval.put(SearchManager.SUGGEST_COLUMN_TEXT_1, resultKeywords.get(i));
            cval.put("input_keyword", searchEditText.getText().toString());
            contentValueList.add(cval);
        }
        // The list and the array are the same size, so toArray fills cv itself.
        contentValueList.toArray(cv);
        if (cv.length > 0) {
            // The provider's delete ignores the selection and clears every row, so the bulk insert
            // replaces the whole table.
            cr.delete(SearchSuggestionProvider.CONTENT_URI, "table_suggestions", null);
            cr.bulkInsert(SearchSuggestionProvider.CONTENT_URI, cv);
        } else {
            // With no suggestions, the adapter drops its cursor; CursorAdapter closes the old one.
            changeCursor(null);
        }
    }

    @SuppressWarnings("unused")
    static final class Holder {
        @BindView(android.R.id.text1)
        TextView textView;

        private Holder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Reuses a Holder stored as the view's tag; otherwise it binds a new one, which is not
         * stored as the tag here.
         */
        public static Holder from(View viewTag) {
            if (viewTag.getTag() instanceof Holder) {
                return (Holder) viewTag.getTag();
            } else {
                return new Holder(viewTag);
            }
        }
    }
}
