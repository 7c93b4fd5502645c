/*
 * Gson model of the more-apps reply: a top-level DATA array of entries, each with four string
 * fields. SerializedName maps each field from a key whose spelling differs from the Java name.
 * Gson fills the private fields directly, and callers such as MoreAdapter read them through the
 * getters.
 */
package com.torlera.whatweb.webscanstatussaver.MoreApp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The more-apps server's answer: {"DATA": [{"ID", "Name", "PackageName", "Icon"}, ...]}.
 */
public class AppList {

    @SerializedName("DATA")
    private List<DATum> data;

    public List<DATum> getDATA() {
        // null when the reply has no DATA key, since Gson then leaves the field unset.
        return data;
    }

    /**
     * Any of the four values stays null when its key is missing from an entry.
     */
    public static class DATum {

        @SerializedName("ID")
        private String id;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        /** The URL of the app's icon. */
        @SerializedName("Icon")
        private String icon;

        public String getID() {
            return id;
        }

        public void setID(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
