package o

object EmptyState : UiState()
