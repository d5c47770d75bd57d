/*
 * Holds a series reply: a seasons list and an episodes map keyed by season number as text.
 * getListSerieDisp walks the map keys in insertion order and pairs each with its Season, creating
 * one named "Season N" when none matches; getEpisodesBySaison looks up one season's list.
 */
package com.fenvozo.livestore.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InfoSerie {
    private List<Season> seasons;
    private Episodes episodes;

    public List<Season> getSeasons() {
        return seasons;
    }

    public Episodes getEpisodes() {
        // A missing episodes object gives a new empty map on each call, which is never stored
        // back.
        return episodes == null ? new Episodes() : episodes;
    }

    public static class Episodes extends LinkedHashMap<String, List<Episode>> {
        public List<Season> getListSerieDisp(List<Season> seasons) {
            List<Season> list = new ArrayList<>();
            for (String key : keySet()) {
                // Keys must be integer text; a key such as "S1" makes parseInt throw
                // NumberFormatException.
                int number = Integer.parseInt(key);
                Season found = null;
                if (seasons != null) {
                    for (Season season : seasons) {
                        // The loop does not break, so when several seasons share a number the last
                        // match wins.
                        if (season.getSeason_number() == number) {
                            found = season;
                        }
                    }
                }
                // Keys "1" and "2" with only Season 1 stored give that Season, then a new one with
                // number 2 and name "Season 2".
                if (found == null) {
                    found = new Season();
                    found.season_number = number;
                    found.name = "Season " + number;
                }
                list.add(found);
            }
            return list;
        }

        public List<Episode> getEpisodesBySaison(int season) {
            // Season 3 looks up key "3"; a missing key gives a new empty list that is not added to
            // the map.
            List<Episode> list = get(String.valueOf(season));
            return list == null ? new ArrayList<>() : list;
        }
    }
}
