package cn.alravio.commons.localizations;

/**
 * The plug-in's localized texts, looked up by key.
 */
public interface ILocalizations {

    /**
     * Any String to String function fits, such as a Map's get.
     */
    String get(String key);
}
