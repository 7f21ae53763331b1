/*
 * Subclass of BaseSession3 that only forwards isCalledByWorker, which defaults to false.
 */
package app.payment3

class WorkerRequest(isCalledByWorker: Boolean = false) : BaseSession3(isCalledByWorker) {
}
