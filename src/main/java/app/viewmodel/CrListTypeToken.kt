package app.viewmodel

import fr.fensavo.macarte.data.model.CR
import com.google.gson.reflect.TypeToken

/**
 * The subclass records List<CR> in its generic supertype, and loadCrData passes its type to Gson as the
 * target type.
 */
class CrListTypeToken : TypeToken<List<CR>>()
