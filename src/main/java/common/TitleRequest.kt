package common

/** What common.ActivationContract.process is asked with; nothing in the app makes one or reads a member of it. */
class TitleRequest
