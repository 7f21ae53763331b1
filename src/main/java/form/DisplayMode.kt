package form

/** The height of a form field: one line, or a larger multi-line box. */
enum class DisplayMode { Small, Large }
