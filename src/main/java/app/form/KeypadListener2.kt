package app.form

/** A step that takes the code typed on a [KeypadView]: the view hands the complete code to it. */
interface KeypadListener2
