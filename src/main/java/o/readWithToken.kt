package o

suspend fun EventRepository.readWithToken(streamId: String){
    // Nothing is returned; the outcome of process is not reported here.
    mediaSession.token().process(streamId)
}
