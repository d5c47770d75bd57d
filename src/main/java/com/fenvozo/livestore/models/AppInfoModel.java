package com.fenvozo.livestore.models;

public class AppInfoModel {

    public static class UrlModel {
        private String id;
        private String name;
        private String url;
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
