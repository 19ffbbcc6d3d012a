/*
 * Holds per-language settings in static maps that the static initializer fills once: the
 * display-name resource, flag icons, lookup link template, locale, collator, anagram string,
 * BitGrid engine, and the search and accent flags. The six keys en1, hu, ro, ru, sk and da appear
 * in every map. languageNames is a LinkedHashMap, so its insertion order is the order used by both
 * buildLanguageList and currentIndex. getEngine and getAnagram read the game language from the
 * Words2Application preferences, while the other getters take the language as an argument.
 */
package words2.gui.android.util;

import static words2.common.dto.LanguageDto.da;
import static words2.common.dto.LanguageDto.en1;
import static words2.common.dto.LanguageDto.es;
import static words2.common.dto.LanguageDto.hu;
import static words2.common.dto.LanguageDto.ro;
import static words2.common.dto.LanguageDto.ru;
import static words2.common.dto.LanguageDto.sk;

import android.content.Context;
import android.net.Uri;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import commons.android.util.ActivityUtils;

import javase.common.util.Pair;

import words.engine.BitGrid;

import words2.common.dto.LanguageDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

public class LanguageInfo {

    /**
     * Insertion order here fixes the order of the dialog cards and the index that currentIndex
     * returns: en1 first, da last.
     */
    private static Map<LanguageDto, Integer> languageNames = new LinkedHashMap<>();
    /**
     * second holds an extra flag icon or null; only en1 has two.
     */
    private static Map<LanguageDto, Pair<Integer ,Integer>> flagIcons = new HashMap<>();
    private static Map<LanguageDto, String> urls = new HashMap<>();
    private static Map<LanguageDto, Locale> locales = new HashMap<>();
    private static Map<LanguageDto, Collator> collators = new HashMap<>();
    private static Map<LanguageDto, String> anagrams = new HashMap<>();
    private static Map<LanguageDto, BitGrid> engines = new HashMap<>();
    private static Map<LanguageDto, Boolean> searchEnabled = new HashMap<>();
    private static Map<LanguageDto, Boolean> accentSensitive = new HashMap<>();

    static {
        languageNames.put(en1, R.string.lang_en1);
        languageNames.put(hu, R.string.lang_hu);
        languageNames.put(ro, R.string.lang_ro);
        languageNames.put(ru, R.string.lang_ru);
        languageNames.put(sk, R.string.lang_sk);
        languageNames.put(da, R.string.lang_da);
        flagIcons.put(en1, Pair.of(R.drawable.ic_flag_us, R.drawable.ic_flag_gb));
        flagIcons.put(hu, Pair.of(R.drawable.ic_flag_hu, null));
        flagIcons.put(ru, Pair.of(R.drawable.ic_flag_ru, null));
        flagIcons.put(da, Pair.of(R.drawable.ic_flag_dk, null));
        flagIcons.put(sk, Pair.of(R.drawable.ic_flag_sk, null));
        flagIcons.put(ro, Pair.of(R.drawable.ic_flag_ro, null));
        urls.put(en1, "https://www.google.com/search?as_epq=%s&lr=lang_en&hl=en");
        urls.put(hu, "https://www.google.com/search?as_epq=%s&lr=lang_hu&hl=hu");
        urls.put(ru, "https://www.google.com/search?as_epq=%s&lr=lang_ru&hl=ru");
        urls.put(da, "https://ordnet.dk/ddo_en/dict?query=%s");
        urls.put(sk, "https://www.google.com/search?as_epq=%s&lr=lang_sk&hl=sk");
        urls.put(ro, "https://dexonline.ro/definitie/%s");
        locales.put(en1, new Locale("en"));
        locales.put(hu, new Locale("hu"));
        locales.put(ru, new Locale("ru"));
        locales.put(da, new Locale("da"));
        locales.put(sk, new Locale("sk"));
        locales.put(ro, new Locale("ro"));
        // Each collator is built from the locale stored just above, so the locales must be filled
        // first.
        collators.put(en1, Collator.getInstance(locales.get(en1)));
        collators.put(hu, Collator.getInstance(locales.get(hu)));
        collators.put(ru, Collator.getInstance(locales.get(ru)));
        collators.put(da, Collator.getInstance(locales.get(da)));
        collators.put(sk, Collator.getInstance(locales.get(sk)));
        collators.put(ro, Collator.getInstance(locales.get(ro)));
        anagrams.put(en1, "taraieebl");
        anagrams.put(hu, "kóőezssre");
        anagrams.put(ru, "синтийвол");
        anagrams.put(da, "bstolaerd");
        anagrams.put(sk, "santeirôl");
        anagrams.put(ro, "xxxxxxxxx");
        engines.put(en1, new BitGrid(3, "0001122221"));
        engines.put(hu, new BitGrid(3, "0001122221"));
        engines.put(ru, new BitGrid(3, "00011222"));
        engines.put(da, new BitGrid(3, "00011222"));
        engines.put(sk, new BitGrid(3, "00011222"));
        engines.put(ro, new BitGrid(3, "00011222"));
        searchEnabled.put(en1, true);
        searchEnabled.put(hu, false);
        searchEnabled.put(ru, false);
        searchEnabled.put(da, false);
        searchEnabled.put(sk, false);
        searchEnabled.put(ro, false);
        accentSensitive.put(en1, false);
        accentSensitive.put(hu, false);
        accentSensitive.put(ru, true);
        accentSensitive.put(da, true);
        accentSensitive.put(sk, true);
        accentSensitive.put(ro, true);
    }

    /**
     * Maps the default locale's ISO 639-2 three-letter code to a game language. Slovak and Czech
     * are matched by both their bibliographic and terminology codes, five codes besides rus also
     * give ru, and any code that is not listed gives en1.
     */
    public static LanguageDto detectLanguage() {
        String language = Locale.getDefault().getISO3Language();
        switch (language) {
            case "hun":
                return hu;
            case "rus":
            case "aze":
            case "bel":
            case "kaz":
            case "kir":
            case "ukr":
                return ru;
            case "dan":
                return da;
            case "slo":
            case "slk":
            case "cze":
            case "ces":
                return sk;
            case "spa":
                return es;
            case "ron":
                return ro;
            default:
                return en1;
        }
    }

    /**
     * Walks languageNames in insertion order, counting entries until it meets the preferred
     * language by identity; ro gives 2, and a language that is not found gives 0, the index of
     * en1.
     */
    public static int currentIndex() {
        LanguageDto current = Words2Application.getPreferences().getGameLanguage();
        int index = 0;
        for (LanguageDto language : languageNames.keySet()) {
            if (current == language) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * The preference is read on every call, so changing the game language changes the engine
     * returned without any refresh.
     */
    public static BitGrid getEngine() {
        LanguageDto currentLanguage = Words2Application.getPreferences().getGameLanguage();
        return engines.get(currentLanguage);
    }

    public static String getAnagram() {
        LanguageDto currentLanguage = Words2Application.getPreferences().getGameLanguage();
        return anagrams.get(currentLanguage);
    }

    public static boolean isAccentSensitive(LanguageDto currentLanguage) {
        return accentSensitive.get(currentLanguage);
    }

    public static boolean isSearchEnabled(LanguageDto currentLanguage) {
        return searchEnabled.get(currentLanguage);
    }

    /**
     * The word fills the %s slot of the language's template through String.format, and the
     * resulting Uri goes to ActivityUtils.openUri together with the browserNotFound string
     * resource.
     */
    public static void openInBrowser(Context context, LanguageDto language, String word) {
        ActivityUtils.openUri(context, Uri.parse(String.format(urls.get(language), word)), R.string.browserNotFound);
    }

    public static Collator getCollator(LanguageDto currentLanguage) {
        return collators.get(currentLanguage);
    }

    public static Locale getLocale(LanguageDto language) {
        return locales.get(language);
    }

    /**
     * Item indices follow languageNames order, matching currentIndex, and each label is resolved
     * from its name resource through the given context.
     */
    public static List<LanguageItem> buildLanguageList(Context context) {
        List<LanguageItem> items = new ArrayList<>();
        {
            int index = 0;
            for (Map.Entry<LanguageDto, Integer> language : languageNames.entrySet()) {
                items.add(new LanguageItem(index, language.getKey(), context.getString(language.getValue())));
                index++;
            }
        }
        return items;
    }

    public static int getNameResId(LanguageDto language) {
        return languageNames.get(language);
    }

    public static Pair<Integer, Integer> getFlags(LanguageDto language) {
        return flagIcons.get(language);
    }

    /**
     * Both English variants, en1 and en2, share ENG; es also has its own tag, and any other value
     * gives N/A.
     */
    public static String getShortName(LanguageDto language) {
        switch (language) {
            case en1:
            case en2:
                return "ENG";
            case ru:
                return "RUS";
            case hu:
                return "HUN";
            case sk:
                return "SLO";
            case es:
                return "ESP";
            case ro:
                return "RON";
            case da:
                return "DAN";
            default:
                return "N/A";
        }
    }

}
