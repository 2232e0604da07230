/*
 * Builds an ExpandModule bound to a given QuickAdapter.
 */
package app.adapter.module

import app.adapter.QuickAdapter

interface ExpandModuleFactory {
    fun create(adapter: QuickAdapter<*, *>):ExpandModule
}
