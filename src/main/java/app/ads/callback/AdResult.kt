/*
 * Mutable result of watching an ad: whether it finished, whether it was clicked, and any error
 * text. Equality and the hash both compare all three fields.
 */
package app.ads.callback

/**
 * 广告观看结果
 */
class AdResult (
    var valid: Boolean = false,      //是否观看完毕
    var click: Boolean = false,       //广告是否被点击
    var error: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdResult) return false

        if (valid != other.valid) return false
        if (click != other.click) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // For valid=true, click=false and error=null, the hash goes 1, then 31, then 961.
        var result = if (valid) 1 else 0
        result = 31 * result + (if (click) 1 else 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "Outcome(iaValid=${valid}, isClick=${click}, error=$error)"
    }
}
