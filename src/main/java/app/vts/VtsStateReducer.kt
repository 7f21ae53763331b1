/*
 * Each reducer replaces only uiState through copy, so VtsState(Loading, true) passed to
 * SUCCESS_REDUCER becomes VtsState(Success, true).
 */
package app.vts

enum class VtsStateReducer : (VtsState) -> VtsState {

    LOADING_REDUCER {
        override fun reduce(state: VtsState): VtsState {
            return state.copy(
                uiState = MigrationStep.Loading
            )
        }
    },
    ERROR_REDUCER {
        override fun reduce(state: VtsState): VtsState {
            return state.copy(
                uiState = MigrationStep.Error
            )
        }
    },
    SUCCESS_REDUCER {
        override fun reduce(state: VtsState): VtsState {
            return state.copy(
                uiState = MigrationStep.Success
            )
        }
    };

    abstract fun reduce(state: VtsState): VtsState

    /**
     * Delegating invoke to reduce lets each constant be passed wherever a (VtsState) -> VtsState
     * function is expected.
     */
    override fun invoke(state: VtsState): VtsState = reduce(state)

}
