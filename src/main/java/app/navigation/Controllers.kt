package app.navigation

/**
 * Classe qui contient la description des controlers associés à un node.
 * **/
data class Controllers(
    val form: List<String>,
    val pager: String?,
    val checkbox: String?,
    val radio: String?,
    val layout: String?,
    val story: String?
)
