package o

/** The activation presenters' base under its other name: app.ActivationPagePresenter. */
typealias BaseActivationPresenter = app.ActivationPagePresenter
