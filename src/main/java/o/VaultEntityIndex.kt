package o

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One entry of the node's entity index (o.EventMapperLambda); its caller reads no field of it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class VaultEntityIndex
