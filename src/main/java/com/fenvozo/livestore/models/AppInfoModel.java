/*
 * Holds the device info reply: identifiers, expiry text, activation flag, latest version and a
 * list of named URLs, each with a protection marker. The class has no setters or constructor
 * arguments, so values arrive only through field-level mapping.
 */
package com.fenvozo.livestore.models;

import java.util.ArrayList;
import java.util.List;

public class AppInfoModel {
    private String mac_address;
    private String device_key;
    private String expire_date;
    private boolean is_activated;
    private String latest_version;
    private List<UrlModel> urls = new ArrayList<>();

    public String getMac_address() {
        return mac_address;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public boolean getIs_activated() {
        return is_activated;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public List<UrlModel> getUrls() {
        // Never returns null: when a reply sets urls to null, a new empty list is returned on each
        // call, and items added to it are not kept.
        return urls == null ? new ArrayList<>() : urls;
    }

    public static class UrlModel {
        private String id;
        private String name;
        private String url;
        /**
         * Kept as text rather than a boolean, so callers have to compare the string themselves.
         */
        private String is_protected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }
}
