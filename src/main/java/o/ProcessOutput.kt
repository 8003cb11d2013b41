package o

/**
 * The types [CameraPreview.Listener] names for a processed preview frame: the items handed to it and the value it
 * answers. Nothing in the tree implements or calls that listener, so these carry no members.
 */
interface ProcessItem

class ProcessOutput {
    class Value
}
