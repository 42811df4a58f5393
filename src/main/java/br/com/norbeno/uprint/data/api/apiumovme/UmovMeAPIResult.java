/*
 * Gson fills these nested holders from the keys named in the annotations, and each entry's id and
 * link are reached through getResult().getEntries().getEntry(). A level missing from the JSON
 * stays null, so any step of that chain can return null.
 */
package br.com.norbeno.uprint.data.api.apiumovme;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of a uMov.me list answer after XmlToJson:
 * {"result":{"size":..,"entries":{"entry":[{"id":..,"link":..}]}}}.
 */
public class UmovMeAPIResult {
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("entries")
        private Entries entries;

        public Entries getEntries() {
            return entries;
        }
    }

    public static class Entries {
        /**
         * Because the field is a List, Gson needs an array under entry; a lone object there makes
         * the whole parse fail.
         */
        @SerializedName("entry")
        private List<Entry> entry;

        public List<Entry> getEntry() {
            return entry;
        }
    }

    public static class Entry {
        @SerializedName("id")
        private String id;
        @SerializedName("link")
        private String link;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }
    }
}
