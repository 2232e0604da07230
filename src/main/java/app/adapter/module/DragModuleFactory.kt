/*
 * Builds a DragModule bound to a given QuickAdapter.
 */
package app.adapter.module

import app.adapter.QuickAdapter

interface DragModuleFactory {
    fun create(adapter: QuickAdapter<*, *>):DragModule
}
