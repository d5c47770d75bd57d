/*
 * A nested subtitle search reply: each data entry carries an attributes object listing files, each
 * with an integer file_id. @SerializedName maps the keys attributes and files onto differently
 * named fields, and data itself has no getter in this class.
 */
package com.fenvozo.livestore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubtitleModel {
    private List<DataModel> data;

    public static class DataModel {
        @SerializedName("attributes")
        private AttributesModel attributesModel;

        public AttributesModel getAttributesModel() {
            return attributesModel;
        }
    }

    public static class AttributesModel {
        @SerializedName("files")
        private List<FileModel> fileModels;

        public List<FileModel> getFileModels() {
            return fileModels;
        }
    }

    public static class FileModel {
        private int file_id;

        public int getFile_id() {
            return file_id;
        }
    }
}
