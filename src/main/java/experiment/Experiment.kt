/*
 * Immutable record of one experiment: its id, type, resolution type, creation and update times,
 * reporting metadata, audience, exclusions and optional time criteria.
 */
package experiment

import A5.c_2
import W4.p_2
import experiment.j_2
import experiment.m_2
import experiment.n_2

data class Experiment(
    val id: String,
    val type: j_2,
    val resolutionType: m_2,
    val created: Long,
    val lastUpdated: Long,
    val reportingMetadata: c_2,
    val audience: p_2,
    val exclusions: List<*>,
    val timeCriteria: n_2?
)
