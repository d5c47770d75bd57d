/*
 * Table of user-facing UI strings with built-in English defaults, read only through getters.
 * AppConfig.getWordModels fills it from JSON stored under the "words" preference. Gson writes each
 * key onto the field of the same name, so keys absent from the JSON keep the default text shown
 * here, and a missing or empty preference gives all defaults.
 */
package com.fenvozo.livestore.models;

public class WordModels {
    /**
     * The defaults live in field initializers, which run because Gson builds the object through
     * the implicit no-argument constructor; if only constructors with arguments existed, Gson
     * would allocate without running initializers and every missing key would read null.
     */
    private String add_group = "Add Group";
    private String add_playlist = "Add Playlist";
    /**
     * A key present with a JSON null value overwrites its default with null, so a getter can
     * return null despite the initializer.
     */
    private String cancel = "Cancel";
    private String change_language = "Change Language";
    private String clear_all = "Clear All";
    /**
     * Each list kind has its own header key, so a translation has to supply all three for every
     * list to change language.
     */
    private String clear_channel_header = "Clear channel history";
    private String clear_movie_header = "Clear movie history";
    private String clear_series_header = "Clear series history";
    /**
     * Each field name is the exact JSON key, so a translation must spell confirm_pass_not_matched,
     * net_pass and the rest exactly as written here.
     */
    private String confirm_pass_not_matched = "Passwords do not match";
    private String confirm_password = "Confirm Password";
    private String connect = "Connect";
    private String delete = "Delete";
    private String delete_playlist = "Delete Playlist";
    private String deselect_all = "Deselect All";
    /**
     * These are label texts only, distinct from the same-named value fields in AppInfoModel.
     */
    private String device_key = "Device Key";
    private String edit = "Edit";
    private String enable_subtitles = "Enable Subtitles";
    private String favorite = "Favorite";
    private String mac_address = "MAC Address";
    private String movie_is_added_to_fav = "Movie added to favorites";
    private String movie_is_removed_from_fav = "Movie removed from favorites";
    /**
     * The key is net_pass while the default text reads New Password; renaming the field would stop
     * existing stored translations from reaching it.
     */
    private String net_pass = "New Password";
    private String no = "No";
    private String no_channels = "No channels";
    private String no_connection = "No connection";
    /**
     * no_epg_avaliable is a key as spelled, and the same rule holds: changing the spelling leaves
     * stored translations unmatched, and the default shows instead.
     */
    private String no_epg_avaliable = "No EPG available";
    private String no_episode = "No episodes";
    private String no_subtitle = "No subtitle";
    private String ok = "OK";
    /**
     * Label text only; no link is stored in this table.
     */
    private String open_website = "Open Website";
    private String parent_control = "Parental Control";
    private String parent_pass_changed = "Parental password changed";
    private String pass_incorrect = "Password incorrect";
    private String password = "Password";
    private String pin_incorrect = "PIN incorrect";
    private String playlist_protected = "Playlist is protected";
    private String put_pin_code = "Enter PIN code";
    private String retry = "Retry";
    private String search = "Search";
    private String see_all = "See All";
    private String select_all = "Select All";
    private String select_categories_you_want_to_hide = "Select categories you want to hide";
    /**
     * The str_ prefix is part of each key, so str_yes and str_confirm are looked up under those
     * full names.
     */
    private String str_confirm = "Confirm";
    private String str_contain_this_name = "This name already exists";
    private String str_continue = "Continue";
    private String str_group_name = "Group Name";
    private String str_more_episodes = "More Episodes";
    private String str_my_group = "My Group";
    private String str_no_lock_channels = "No locked channels";
    private String str_yes = "Yes";
    /**
     * These three keys use the subtitel spelling, while subtitle and subtitle_settings below use
     * the other one; a translation must match each exactly.
     */
    private String subtitel_background = "Subtitle Background";
    private String subtitel_color = "Subtitle Color";
    private String subtitel_size = "Subtitle Size";
    private String subtitle = "Subtitle";
    private String subtitle_settings = "Subtitle Settings";
    private String user_incorrect = "Username or password incorrect";
    /**
     * The full question and the short delete_playlist label are separate keys, and each needs its
     * own translation.
     */
    private String want_delete_playlist = "Do you want to delete this playlist?";

    /**
     * Getters return the current field with no lookup or formatting; none of the defaults carry
     * placeholders, so callers place any values around the text.
     */
    public String getAdd_group() {
        return add_group;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getCancel() {
        return cancel;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getClear_all() {
        return clear_all;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConfirm_pass_not_matched() {
        return confirm_pass_not_matched;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public String getConnect() {
        return connect;
    }

    public String getDelete() {
        return delete;
    }

    public String getDelete_playlist() {
        return delete_playlist;
    }

    public String getDeselect_all() {
        return deselect_all;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnable_subtitles() {
        return enable_subtitles;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovie_is_added_to_fav() {
        return movie_is_added_to_fav;
    }

    public String getMovie_is_removed_from_fav() {
        return movie_is_removed_from_fav;
    }

    public String getNet_pass() {
        return net_pass;
    }

    public String getNo() {
        return no;
    }

    public String getNo_channels() {
        return no_channels;
    }

    public String getNo_connection() {
        return no_connection;
    }

    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_episode() {
        return no_episode;
    }

    public String getNo_subtitle() {
        return no_subtitle;
    }

    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getParent_pass_changed() {
        return parent_pass_changed;
    }

    public String getPass_incorrect() {
        return pass_incorrect;
    }

    public String getPassword() {
        return password;
    }

    public String getPin_incorrect() {
        return pin_incorrect;
    }

    public String getPlaylist_protected() {
        return playlist_protected;
    }

    public String getPut_pin_code() {
        return put_pin_code;
    }

    public String getRetry() {
        return retry;
    }

    public String getSearch() {
        return search;
    }

    public String getSee_all() {
        return see_all;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSelect_categories_you_want_to_hide() {
        return select_categories_you_want_to_hide;
    }

    public String getStr_confirm() {
        return str_confirm;
    }

    public String getStr_contain_this_name() {
        return str_contain_this_name;
    }

    public String getStr_continue() {
        return str_continue;
    }

    public String getStr_group_name() {
        return str_group_name;
    }

    public String getStr_more_episodes() {
        return str_more_episodes;
    }

    public String getStr_my_group() {
        return str_my_group;
    }

    public String getStr_no_lock_channels() {
        return str_no_lock_channels;
    }

    public String getStr_yes() {
        return str_yes;
    }

    /**
     * Getter names follow the field spelling, so getSubtitel_size reads subtitel_size.
     */
    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getUser_incorrect() {
        return user_incorrect;
    }

    public String getWant_delete_playlist() {
        return want_delete_playlist;
    }
}
