/*
 * Wraps the default MMKV instance, which is fetched on the first read or write and then cached.
 * initialize must run before any other call, because MMKV needs it before defaultMMKV is used.
 * Getters return nullable values only because of the safe-call chain.
 */
package app.book

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvStore {
    private var mmkv: MMKV? = null
    fun getMmkv(): MMKV?{
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv
    }

    fun initialize(context:Context){
        MMKV.initialize(context)
    }

    fun putString(key: String,value: String){
        getMmkv()?.putString(key,value)
    }

    fun putBoolean(key: String,value: Boolean){
        getMmkv()?.putBoolean(key,value)
    }

    fun putInt(key: String,value: Int){
        getMmkv()?.putInt(key,value)
    }

    /**
     * An unset key returns def, which is empty by default.
     */
    fun getString(key: String,def: String = "") : String?{
        return getMmkv()?.getString(key,def)
    }

    fun getInt(key: String,default: Int) : Int?{
        return getMmkv()?.getInt(key,default)
    }

    fun getBoolean(key: String,default: Boolean) : Boolean?{
        return getMmkv()?.getBoolean(key,default)
    }

    fun getAllKeys(): Array<String>? {
        return getMmkv()?.allKeys()
    }

}
