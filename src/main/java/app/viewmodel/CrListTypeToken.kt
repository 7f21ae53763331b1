package app.viewmodel

import fr.fensavo.macarte.data.model.CR
import app.reflect.a_2

/**
 * The subclass records List<CR> in its generic supertype, and loadCrData passes b to Gson as the
 * target type.
 */
class CrListTypeToken : a_2<List<CR>>()
