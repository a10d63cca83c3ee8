/*
 * Pairs a non-null map of Configs keyed by string with a non-null list of Language entries.
 */
package com.velvino.core.config.model

data class LanguageConfigApis(val configs: HashMap<String, Configs>,
                              val languages: List<Language>)
