/*
 * Sorts projects for display by region name and then by community name within a region. The region
 * "其他" always goes after every other region. Other names are compared by the pinyin of each
 * character, so Chinese text sorts alphabetically by sound. Two projects with the same region and
 * community name compare as equal.
 */
package com.braberel.manager.ui.middlepage.viewmodel

import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import net.sourceforge.pinyin4j.PinyinHelper

class MiddlePageProjectComparator : Comparator<MiddlePageProject> {
    override fun compare(project1: MiddlePageProject, project2: MiddlePageProject): Int {
        val region1 = project1.regionName
        val region2 = project2.regionName

        // Equal regions fall through to the community name, so the "其他" rule only decides order
        // between different regions.
        if (region1 == region2) {
            val name1 = project1.communityName
            val name2 = project2.communityName

            return if (name1 == name2) {
                0
            } else {
                compareByPinyin(name1, name2)
            }
        } else if (region1 == "其他") {
            // The "other" region is always sorted last
            return 1
        } else if (region2 == "其他") {
            return -1
        } else {
            return compareByPinyin(region1, region2)
        }
    }

    // Compares character by character using the first pinyin reading; empty strings sort last
    private fun compareByPinyin(s1: String, s2: String): Int {
        if (s1.isEmpty()) {
            return 1
        }

        if (s2.isEmpty()) {
            return -1
        }

        s1.forEachIndexed { i1, c1 ->
            if (i1 >= s2.length) {
                // s2 is a strict prefix of s1, so the longer string sorts after it: "ab" against
                // "a" returns 1 at index 1.
                return 1
            }

            val pinyin1 = c1.toPinyin()
            val pinyin2 = s2[i1].toPinyin()

            if (pinyin1 != pinyin2) {
                return pinyin1.compareTo(pinyin2)
            }

            // All characters of s1 matched. For example, "a" against "ab" gives -1, and equal
            // lengths give 0.
            if (i1 == s1.length - 1) {
                return if (s2.length > s1.length) {
                    -1
                } else {
                    0
                }
            }
        }

        return 0
    }

    private fun Char.toPinyin(): String {
        // pinyin4j returns null for a character it does not treat as Chinese, so that character is
        // compared as itself. Otherwise the first reading with its tone digit is used (for example
        // "zhong1"), and all such strings are compared with plain String.compareTo.
        val result = PinyinHelper.toHanyuPinyinStringArray(this)
        return if (result == null) {
            this.toString()
        } else {
            result[0]
        }
    }
}
