/*
 * Null-tolerant string checks; isEmpty treats null as empty, and isEqual compares the toString
 * forms.
 */
package app.book

object StringUtils {

    fun isEqual(str1: String?, str2: String?): Boolean {
        return str1.toString() == str2.toString()
    }

    fun isEmpty(str: String?): Boolean {
        return str?.isEmpty() ?: true
    }

    fun isNotEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }
}
