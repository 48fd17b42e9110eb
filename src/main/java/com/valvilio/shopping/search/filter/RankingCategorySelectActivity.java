package com.valvilio.shopping.search.filter;

/**
 * The ranking screen's category picker: the category picker itself, started flat ("1") with the
 * selected category and focus position; it answers with the chosen category and position.
 */
public class RankingCategorySelectActivity extends CategorySelectActivity {
}
