package com.norvivex.xs.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the stored search history, a list of keywords.
 */
class SearchHistoryToken extends TypeToken<List<String>> {
}
