package app

/** The activation presenters' views: the roles of o.ActivationContract. */
typealias ActivationView = o.ActivationContract.ActivationScreen

typealias ActivationPasswordView = o.ActivationContract.PasswordScreen
