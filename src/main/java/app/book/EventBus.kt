/*
 * Process-wide observer registry: update passes an event name and optional data to every
 * registered EventObserver, in registration order, on the calling thread.
 */
package app.book

object EventBus {

    interface EventObserver {
        fun onEvent(event: String, data: Any?)
    }

    private class ObserverDispatcher {

        private val observers: MutableList<EventObserver> = mutableListOf()

        fun addObserver(observer: EventObserver) {
            // Duplicates are kept, so an observer added twice is notified twice.
            observers.add(observer)
        }

        fun removeObserver(observer: EventObserver) {
            observers.remove(observer)
        }

        fun notifyObservers(event: String, data: Any?) {
            // Iterating a copy lets an observer add or remove observers while being notified
            // without disturbing this loop.
            for (observer in observers.toList()) {
                observer.onEvent(event, data)
            }
        }
    }

    private var dispatcher: ObserverDispatcher? = ObserverDispatcher()

    fun addObserver(observer: EventObserver) {
        dispatcher?.addObserver(observer)
    }

    fun removeObserver(observer: EventObserver) {
        dispatcher?.removeObserver(observer)
    }

    fun update(event: String, data: Any? = null) {
        dispatcher?.notifyObservers(event, data)
    }
}
