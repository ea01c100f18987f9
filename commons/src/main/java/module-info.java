/**
 * Makes the localization lookup package visible to other modules.
 */
module afternode.commons.commons.main {
    exports cn.alravio.commons.localizations;
}
