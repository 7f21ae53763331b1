/*
 * Layout error; the Int code argument is not kept.
 */
package app.navigation

class LayoutException : Exception {
    constructor(message: String?, code: Int) : super(message)
    constructor(message: String) : super(message)
}
